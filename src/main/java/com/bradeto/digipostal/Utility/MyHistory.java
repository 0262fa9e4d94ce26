/*
 * Keeps a linear undo/redo list of string states with a cursor, in two lazily created shared
 * instances that can be swapped or reset together. saveState drops any states after the cursor
 * before appending. undo and redo move the cursor and return the state it lands on.
 */
package com.bradeto.digipostal.Utility;

import java.util.ArrayList;
import java.util.List;

public class MyHistory {
    private static MyHistory instance1;
    private static MyHistory instance2;
    /**
     * -1 means the list is empty; otherwise this indexes the current state.
     */
    private int pointer = -1;
    private final List<String> history = new ArrayList<>();

    public static synchronized void resetAll() {
        getInstance1().reset();
        getInstance2().reset();
    }

    public static synchronized MyHistory getInstance1() {
        if (instance1 == null)
            instance1 = new MyHistory();
        return instance1;
    }

    public static synchronized MyHistory getInstance2() {
        if (instance2 == null)
            instance2 = new MyHistory();
        return instance2;
    }

    public static synchronized void swapInstances() {
        MyHistory tempObj = instance1;
        instance1 = instance2;
        instance2 = tempObj;
    }

    public void reset() {
        pointer = -1;
        history.clear();
    }

    public boolean hasState() {
        return !history.isEmpty();
    }

    public boolean canUndo() {
        return pointer > 0;
    }

    public boolean canRedo() {
        return pointer > -1 && pointer < history.size() - 1;
    }

    public String redo() {
        if (pointer == history.size() - 1)
            return null;
        return history.get(++pointer);
    }

    public String undo() {
        if (pointer == 0)
            return null;
        return history.get(--pointer);
    }

    /**
     * Example: history [a,b,c] with pointer 1 after one undo; saving d removes c, leaving [a,b,d]
     * with pointer 2, so c can no longer be redone.
     */
    public void saveState(String newState) {
        if (pointer < history.size() - 1)
            history.subList(pointer + 1, history.size()).clear();
        history.add(newState);
        pointer = history.size() - 1;
    }
}
