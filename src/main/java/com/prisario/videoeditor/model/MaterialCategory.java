/*
 * Maps a category title string to an Android string resource id through one case-sensitive switch,
 * with R.string.label returned for any title it doesn't list. A single shared INSTANCE holds the
 * lookup, and the three static methods only forward to it, so every entry point returns the same
 * id for the same title. The class keeps no fields beyond INSTANCE, so calls can come in any
 * order.
 */
package com.prisario.videoeditor.model;

import photo.to.video.music.slideshow.R;

public final class MaterialCategory {
    /**
     * The one instance the static helpers call into; the private constructor keeps any other from
     * being made.
     */
    public static final MaterialCategory INSTANCE = new MaterialCategory();

    private MaterialCategory() {
    }

    /**
     * Returns the id of the case whose string equals title exactly, or R.string.label when none
     * does. Casing and spacing must match character for character.
     */
    public final int getTitleRes(String title) {
        // A null title is swapped for the empty string, which matches no case and so reaches the
        // fallback. Without the swap, switching on a null String would throw NullPointerException.
        switch (title != null ? title : "") {
            // Matching is case-sensitive: "My" hits here, but "my" or "MY" falls through to
            // R.string.label.
            case "My": {
                return R.string.my;
            }
            // Many titles come in two casings that share one id, as "featured" and "Featured" both
            // give R.string.featured. Each spelling needs its own case, because the switch does no
            // case folding.
            case "featured": {
                return R.string.featured;
            }
            case "Featured": {
                return R.string.featured;
            }
            case "christmas": {
                return R.string.christmas;
            }
            case "Christmas": {
                return R.string.christmas;
            }
            // "valentine_compose" and capitalised "Valentine" both give R.string.valentine, while
            // lowercase "valentine" further down gives R.string.valentines_day.
            case "valentine_compose": {
                return R.string.valentine;
            }
            case "celebration_compose": {
                return R.string.celebration;
            }
            case "transition": {
                return R.string.transition;
            }
            case "Normal": {
                return R.string.frame_normal;
            }
            case "greeting": {
                return R.string.greeting;
            }
            case "Selfie": {
                return R.string.frame_selfie;
            }
            case "Vlog": {
                return R.string.frame_vlog;
            }
            case "holiday": {
                return R.string.holiday;
            }
            case "Holiday": {
                return R.string.holiday;
            }
            case "movie": {
                return R.string.effect_movie;
            }
            case "sport": {
                return R.string.sport;
            }
            // A different word can share an id: "activity" returns the same R.string.sport as
            // "sport".
            case "activity": {
                return R.string.sport;
            }
            case "Trending": {
                return R.string.frame_trending;
            }
            // Here casing changes the result: "daily" gives R.string.daily while "Daily" gives
            // R.string.filter_set_daily. Lowercasing titles before the call would change the label
            // shown for "Daily".
            case "daily": {
                return R.string.daily;
            }
            case "Daily": {
                return R.string.filter_set_daily;
            }
            case "Style": {
                return R.string.frame_style;
            }
            case "Mix": {
                return R.string.transitions_mix;
            }
            case "Rock": {
                return R.string.transitions_rock;
            }
            case "attitude": {
                return R.string.attitude;
            }
            case "Slide": {
                return R.string.transitions_slide;
            }
            case "Draw": {
                return R.string.draw;
            }
            case "beat": {
                return R.string.beat;
            }
            case "valentine": {
                return R.string.valentines_day;
            }
            case "Valentine": {
                return R.string.valentine;
            }
            case "Shape": {
                return R.string.p_shape;
            }
            case "Spring": {
                return R.string.frame_spring;
            }
            case "birthday": {
                return R.string.birthday;
            }
            // "love" and "Love" give different ids, R.string.love and R.string.particle_love, so
            // the two spellings are not interchangeable.
            case "love": {
                return R.string.love;
            }
            case "Love": {
                return R.string.particle_love;
            }
            case "common": {
                return R.string.common;
            }
            case "Common": {
                return R.string.common;
            }
            case "Simple": {
                return R.string.effect_simple;
            }
            case "basic": {
                return R.string.effect_basic;
            }
            case "Basic": {
                return R.string.effect_basic;
            }
            case "hot": {
                return R.string.hot;
            }
            case "Hot": {
                return R.string.hot;
            }
            case "color": {
                return R.string.color;
            }
            case "Color": {
                return R.string.color;
            }
            case "Flower": {
                return R.string.innerborder_flower;
            }
            case "Polaroid": {
                return R.string.innerborder_polaroid;
            }
            case "obon": {
                return R.string.obon;
            }
            case "life": {
                return R.string.life;
            }
            case "fantasy": {
                return R.string.effect_fantasy;
            }
            case "Scene": {
                return R.string.scene;
            }
            // "nature" gives R.string.effect_nature but "Nature" gives R.string.natural.
            case "nature": {
                return R.string.effect_nature;
            }
            case "Nature": {
                return R.string.natural;
            }
            case "food": {
                return R.string.food;
            }
            case "onam": {
                return R.string.onam;
            }
            case "Meteor": {
                return R.string.meteor;
            }
            case "space": {
                return R.string.space_lan;
            }
            case "Graph": {
                return R.string.transitions_graph;
            }
            case "holi": {
                return R.string.holi;
            }
            case "Advanced": {
                return R.string.advanced;
            }
            case "popular": {
                return R.string.effect_popular;
            }
            case "ending": {
                return R.string.ending;
            }
            case "Weather": {
                return R.string.weather;
            }
            case "beginning": {
                return R.string.beginning_r;
            }
            // Lowercase "romantic" and "romance" give R.string.effect_romantic, while capitalised
            // "Romance" and "Romantic" give R.string.romantic.
            case "romantic": {
                return R.string.effect_romantic;
            }
            case "romance": {
                return R.string.effect_romantic;
            }
            case "Romance": {
                return R.string.romantic;
            }
            case "opening": {
                return R.string.opening;
            }
            case "Glitch": {
                return R.string.glitch;
            }
            case "Particle": {
                return R.string.transitions_particle;
            }
            case "Interest": {
                return R.string.transitions_interest;
            }
            case "Leap": {
                return R.string.transitions_leap;
            }
            case "stars": {
                return R.string.effect_stars;
            }
            case "Camera": {
                return R.string.camera;
            }
            case "landscape": {
                return R.string.landscape;
            }
            case "shining": {
                return R.string.shining;
            }
            case "Thanksgiving": {
                return R.string.thanksgiving;
            }
            case "Light": {
                return R.string.light;
            }
            case "Intro": {
                return R.string.intro;
            }
            case "Outro": {
                return R.string.outro;
            }
            case "Halloween": {
                return R.string.halloween;
            }
            case "dynamic": {
                return R.string.effect_dynamic;
            }
            case "fashion": {
                return R.string.fashion;
            }
            case "scenery": {
                return R.string.scenery;
            }
            case "Bling": {
                return R.string.effect_bling;
            }
            case "bling": {
                return R.string.effect_bling;
            }
            case "wedding": {
                return R.string.wedding;
            }
            case "Feature": {
                return R.string.feature;
            }
            case "Sepia": {
                return R.string.particle_sepia;
            }
            case "Atmosphere": {
                return R.string.particle_atmosphere;
            }
            case "atmosphere": {
                return R.string.particle_atmosphere;
            }
            case "Erase": {
                return R.string.erase;
            }
            case "Merge": {
                return R.string.transitions_merge;
            }
            case "merge": {
                return R.string.transitions_merge;
            }
            // Lowercase "weather" gives R.string.effect_weather, unlike "Weather" earlier, which
            // gives R.string.weather.
            case "weather": {
                return R.string.effect_weather;
            }
            case "Blinds": {
                return R.string.transitions_blinds;
            }
            case "Float": {
                return R.string.transitions_float;
            }
            case "Fold": {
                return R.string.transitions_fold;
            }
            case "Grid": {
                return R.string.transitions_grid;
            }
            case "travel": {
                return R.string.traveling;
            }
            case "fatherday": {
                return R.string.fatherday;
            }
            case "motherday": {
                return R.string.motherday;
            }
            case "womenday": {
                return R.string.womenday;
            }
            case "easter": {
                return R.string.easter;
            }
            case "halloween": {
                return R.string.halloween;
            }
            case "independence": {
                return R.string.independence;
            }
            case "shivratri": {
                return R.string.shivratri;
            }
            case "Beauty": {
                return R.string.beauty;
            }
            case "baby": {
                return R.string.baby;
            }
            case "childrenday": {
                return R.string.childrenday;
            }
            // Three spellings reach R.string.new_year: "newyear" here, plus "New Year" (with its
            // space) and "Newyear" below. Other forms, such as "new year", fall to the default.
            case "newyear": {
                return R.string.new_year;
            }
            case "thanksgiving": {
                return R.string.thanksgiving;
            }
            case "briravik": {
                return R.string.briravik;
            }
            case "Festival": {
                return R.string.festival;
            }
            case "general": {
                return R.string.general;
            }
            case "rakshabandhan": {
                return R.string.rakshabandhan;
            }
            case "celebration": {
                return R.string.celebration;
            }
            case "Celebration": {
                return R.string.celebration;
            }
            case "divali": {
                return R.string.divali;
            }
            case "Cartoon": {
                return R.string.transitions_cartoon;
            }
            case "New Year": {
                return R.string.new_year;
            }
            case "Romantic": {
                return R.string.romantic;
            }
            case "Classic": {
                return R.string.transitions_classic;
            }
            case "Newyear": {
                return R.string.new_year;
            }
            case "Photography": {
                return R.string.photography;
            }
            case "Shuffle": {
                return R.string.shuffle;
            }
            case "friend": {
                return R.string.friend;
            }
            case "Mg": {
                return R.string.transitions_mg;
            }
            case "Super": {
                return R.string.Super;
            }
            case "Vignette": {
                return R.string.effect_vignette;
            }
            // "Fancy" reuses R.string.effect_fantasy, the same id as lowercase "fantasy".
            case "Fancy": {
                return R.string.effect_fantasy;
            }
            case "Dream": {
                return R.string.effect_dream;
            }
            case "Happy": {
                return R.string.music_type_happy;
            }
            case "Blink": {
                return R.string.effect_blink;
            }
            // "Popular" and lowercase "popular" share R.string.effect_popular.
            case "Popular": {
                return R.string.effect_popular;
            }
        }
        // Reached by null, empty or unlisted titles. For example, "Sport" with a capital S is not
        // a case and gets R.string.label, not R.string.sport.
        return R.string.label;
    }

    /** The category name's string resource; the names material lists use for getTitleRes. */
    public static int getStringResId(String type) {
        return INSTANCE.getTitleRes(type);
    }

    /**
     * getNameResId and getNameRes are further aliases: for the same argument they return exactly
     * what getStringResId returns.
     */
    public static int getNameResId(String type) {
        return INSTANCE.getTitleRes(type);
    }

    public static int getNameRes(String type) {
        return INSTANCE.getTitleRes(type);
    }
}
