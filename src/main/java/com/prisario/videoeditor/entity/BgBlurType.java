/*
 * Enumerates background blur levels, each pairing a display label with an int value;
 * getBlurByValue maps a stored value back to its constant.
 */
package com.prisario.videoeditor.entity;

public enum BgBlurType {
    BLUR_NONE("none",0),
    BLUR_10("10", 8),
    BLUR_30("30",14),
    BLUR_50("50",24),
    BLUR_70("70",60),
    BLUR_90("90",90);
    private String name;
    private int value;

    BgBlurType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Scans values() in order. An unmatched value such as 20 returns BLUR_30 rather than null.
     */
    public static BgBlurType getBlurByValue(int value){
        for (BgBlurType blurType:values()){
            if(value == blurType.getValue()){
                return blurType;
            }
        }
        return BgBlurType.BLUR_30;
    }
}
