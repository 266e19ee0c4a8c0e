// Stand-in for the Huawei HiAI recognised text: the words of the picture, line by line.
package com.huawei.hiai.vision.visionkit.text;

import android.os.Bundle;

import com.huawei.hiai.vision.visionkit.internal.VisionService;

import java.util.ArrayList;

public class Text {
    /** The lines of text, joined by "\n"; the words of a line by a space. */
    private String value = "";

    public String getValue() {
        return value;
    }

    /** Builds the text from the words the engine read, in reading order. */
    public static Text fromBundle(Bundle bundle) {
        Text text = new Text();
        ArrayList<String> words = bundle.getStringArrayList(VisionService.WORDS);
        int[] lines = bundle.getIntArray(VisionService.LINES);
        if (words == null || lines == null) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            if (i > 0) {
                sb.append(lines[i] == lines[i - 1] ? ' ' : '\n');
            }
            sb.append(words.get(i));
        }
        text.value = sb.toString();
        return text;
    }
}
