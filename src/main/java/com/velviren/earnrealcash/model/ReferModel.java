package com.velviren.earnrealcash.model;

import java.util.List;

/**
 * The refer screen's texts, parsed from the "refer_screen_data" remote-config JSON.
 */
public class ReferModel {
    public String title;
    public String subtitle;
    public String header;
    public Cta cta;
    public List<ReferStep> steps;

    /**
     * The invite button: its title, and the share-text template with "#link#" and "#code#".
     */
    public static class Cta {
        public String title;
        public String subtitle;
    }
}
