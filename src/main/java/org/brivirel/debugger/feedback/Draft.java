/*
 * Value passed between view and presenter: the feedback text plus the paths of its picture files.
 */
package org.brivirel.debugger.feedback;

import java.util.List;

public class Draft {
    public final String text;
    public final List<String> pictures;

    public Draft(String text, List<String> pictures) {
        this.text = text;
        this.pictures = pictures;
    }
}
