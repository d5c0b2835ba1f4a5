package com.velviren.earnrealcash.model;

/**
 * One "how it works" step of the refer screen.
 */
public class ReferStep {
    public String title;
}
