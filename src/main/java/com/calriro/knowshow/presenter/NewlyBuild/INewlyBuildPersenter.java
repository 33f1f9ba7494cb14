/*
 * Contract for submitting a creation request built from a parameter map.
 */
package com.calriro.knowshow.presenter.NewlyBuild;

import java.util.Map;

public interface INewlyBuildPersenter {
     void startEstablish(Map<String, String> map);
}
