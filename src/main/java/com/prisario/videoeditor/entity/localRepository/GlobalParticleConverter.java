/*
 * Room converter that stores a GlobalParticles value by its name and reads it back by looking that
 * name up in the particle map. A name missing from the map reads back as null.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.room.TypeConverter;

import com.prisario.mediasdk.module.opengl.particle.GlobalParticles;

public class GlobalParticleConverter {

    @TypeConverter
    public String convertToDatabaseValue(GlobalParticles globalParticles) {
        return globalParticles.getName();
    }

    @TypeConverter
    public GlobalParticles convertToEntityProperty(String name) {
        return GlobalParticles.Companion.getParticleMap().get(name);
    }
}
