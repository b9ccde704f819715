/*
 * Mutable holder for a version string, an interval, a sub-interval, a classify count (default 3),
 * a maximum classify value (default -1) and an ordered list of ClassifyInterval entries. Values
 * are set one field at a time. Nothing here checks them against each other.
 */
package app.gift2;

import java.util.ArrayList;
import java.util.List;

import app.config3.ClassifyInterval;

public class GiftVersion {

    private int classifyCount = 3;
    private int maxClassify  = -1;
    private long interval;
    private String version;
    private long subInterval;
    /**
     * Entries keep the order in which addClassify was called; the getter returns this live list.
     */
    private final List<ClassifyInterval> classifyIntervals = new ArrayList();

    public void addClassify(ClassifyInterval classifyInterval) {
        this.classifyIntervals.add(classifyInterval);
    }

    public List<ClassifyInterval> getClassifyIntervals() {
        return this.classifyIntervals;
    }

    public int getMaxClassify() {
        return this.maxClassify;
    }

    public long getInterval() {
        return this.interval;
    }

    public int getClassifyCount() {
        return this.classifyCount;
    }

    public long getSubInterval() {
        return this.subInterval;
    }

    public String getVersion() {
        return this.version;
    }

    public void setMaxClassify(int maxClassify) {
        this.maxClassify = maxClassify;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setClassifyCount(int classifyCount) {
        this.classifyCount = classifyCount;
    }

    public void setSubInterval(long subInterval) {
        this.subInterval = subInterval;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String toString() {
        // Leaves out classifyCount and maxClassify, so two versions that differ only in those
        // print the same.
        return "GiftVersion{version='" + this.version + "', interval=" +
                this.interval + ", subInterval=" + this.subInterval + ", mClassifyIntervalList=" +
                this.classifyIntervals + '}';
    }
}
