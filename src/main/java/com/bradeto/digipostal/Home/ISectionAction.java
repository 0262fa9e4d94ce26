/*
 * Callback a section uses to report a key and a value to its host.
 */
package com.bradeto.digipostal.Home;

public interface ISectionAction {
    void setActionListener(String key, String value);
}
