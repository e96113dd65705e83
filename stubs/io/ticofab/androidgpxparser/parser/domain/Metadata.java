// Stand-in for android-gpx-parser's Metadata (io.ticofab.androidgpxparser, JitPack only): name, desc, keywords and time.
package io.ticofab.androidgpxparser.parser.domain;

import org.joda.time.DateTime;

public class Metadata {
    private final String name, desc, keywords;
    private final DateTime time;

    public Metadata(String name, String desc, String keywords, DateTime time) {
        this.name = name;
        this.desc = desc;
        this.keywords = keywords;
        this.time = time;
    }

    public String getName() { return name; }
    public String getDesc() { return desc; }
    public String getKeywords() { return keywords; }
    public DateTime getTime() { return time; }
}
