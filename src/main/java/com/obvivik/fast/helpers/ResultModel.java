/*
 * Immutable value: all three fields are final, set once by the constructor and only read back
 * through the getters.
 */
package com.obvivik.fast.helpers;

/**
 * One row of the result panel: an image, a figure and its caption
 */
public class ResultModel {

    private final int image;
    private final String first;
    private final String second;

    public ResultModel(int image, String first, String second) {
        this.image = image;
        this.first = first;
        this.second = second;
    }

    public int getImage() {
        return image;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
