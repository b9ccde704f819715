/*
 * Captures the generic type ArrayList<MusicEntity> so Gson can read JSON back as that list type.
 */
package com.prisario.videoeditor.model;

import com.google.gson.reflect.TypeToken;
import com.prisario.videoeditor.entity.MusicEntity;

import java.util.ArrayList;

class MusicListTypeToken extends TypeToken<ArrayList<MusicEntity>> {
}
