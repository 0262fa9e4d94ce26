/*
 * Id and input type of a question widget, read after a cast when isQuestion() is true.
 */
package com.bradeto.digipostal.Widget;

public interface IWidgetQuestion {
    public int getId();
    public void setId(int id);
    public String getInputType();
}
