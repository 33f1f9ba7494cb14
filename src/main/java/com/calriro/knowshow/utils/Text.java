/*
 * Paints the text of a TextView or EditText with a horizontal three-stop linear gradient, and
 * picks a random color string. Each gradient runs from x = 0 to the text size times the character
 * count, so longer text gets a wider gradient, and CLAMP repeats the end colors past that width.
 */
package com.calriro.knowshow.utils;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

public class Text {

    public static void setTextViewStyles(TextView textview, String types) {
        String textColor1;
        String textColor2;
        String textColor3;
        // A null key makes the String switch throw a NullPointerException. Keys "4" to "6" repeat
        // one color, so they give a solid color, and any unknown key gives white.
        switch (types) {
            case "1":
                textColor1 = "#19FFBE";
                textColor2 = "#FF7CF7";
                textColor3 = "#00FCFF";
                break;
            case "2":
                textColor1 = "#FF005A";
                textColor2 = "#FFD11B";
                textColor3 = "#2FECB9";
                break;
            case "3":
                textColor1 = "#FF00DE";
                textColor2 = "#50ECFF";
                textColor3 = "#FFEA00";
                break;
            case "4":
                textColor1 = "#FF5978";
                textColor2 = "#FF5978";
                textColor3 = "#FF5978";
                break;
            case "5":
                textColor1 = "#FFDF37";
                textColor2 = "#FFDF37";
                textColor3 = "#FFDF37";
                break;
            case "6":
                textColor1 = "#1EDCD0";
                textColor2 = "#1EDCD0";
                textColor3 = "#1EDCD0";
                break;
            default:
                textColor1 = "#FFFFFF";
                textColor2 = "#FFFFFF";
                textColor3 = "#FFFFFF";
                break;
        }
        int[] colors = new int[]{Color.parseColor(textColor1), Color.parseColor(textColor2), Color.parseColor(textColor3)};
        // The middle color sits at 70% of the width, so the first two colors share most of the
        // text.
        float[] positions = new float[]{0, 0.7f, 1f};

        // The width is an estimate: a text size of 20 and 10 characters give a gradient 200 units
        // wide.
        LinearGradient linearGradient = new LinearGradient(
                0f
                , 0f
                , textview.getPaint().getTextSize() * textview.getText().length()
                , 0f
                , colors
                , positions
                , Shader.TileMode.CLAMP
        );
        // The shader goes on the view's own Paint, and invalidate() asks the view to redraw with
        // it.
        textview.getPaint().setShader(linearGradient);
        textview.invalidate();
    }

    public static void setEditViewStyles(EditText editText, int[] colors) {
        // The colors array must hold three entries, one for each position here.
        float[] positions = new float[]{0, 0.5f, 1f};
        LinearGradient linearGradient = new LinearGradient(
                0f
                , 0f
                , editText.getPaint().getTextSize() * editText.getText().length()
                , 0f
                , colors
                , positions
                , Shader.TileMode.CLAMP
        );
        editText.getPaint().setShader(linearGradient);
        editText.invalidate();
    }

    public static String randomColor() {
        String colors[] = new String[]{"#FF496B", "#1EDCD0", "#FDD75A", "#C8A4E8"};
        // Each call makes a new Random and returns one of the four strings, each with equal
        // chance.
        return colors[(new Random()).nextInt(colors.length)];
    }
}
