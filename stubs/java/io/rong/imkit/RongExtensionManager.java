/*
 * Stands in for the chat SDK (IMKit): the quick phrases that the conversation screen offers.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager instance = new RongExtensionManager();
    private final List<String> phraseList = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public void addPhraseList(List<String> phrases) {
        for (String phrase : phrases) {
            if (!phraseList.contains(phrase)) {
                phraseList.add(phrase);
            }
        }
    }

    public List<String> getPhraseList() {
        return phraseList;
    }
}
