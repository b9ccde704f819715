/*
 * View-model state for the editor's effects, with one list of available items and one of selected
 * items for each of transitions, borders and particles.
 */
package com.prisario.videoeditor.viewmodel;

import androidx.lifecycle.ViewModel;

import app.download.DefaultTransitionCatalog;

import com.prisario.mediasdk.module.opengl.InnerBorder;
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

import java.util.ArrayList;

public final class MainViewModel extends ViewModel {

    /**
     * The initial capacity equals the default catalog's transition count, read when the view model
     * is built. The list itself starts empty.
     */
    private final ArrayList<TransitionPresets> transitions = new ArrayList<>(DefaultTransitionCatalog.INSTANCE.getTransitions().size());
    /**
     * Selected transitions are kept in their own list, apart from the available ones.
     */
    private final ArrayList<TransitionPresets> selectedTransitions = new ArrayList<>();

    private final ArrayList<InnerBorder> borders = new ArrayList<>();
    private final ArrayList<InnerBorder> selectedBorders = new ArrayList<>();

    private final ArrayList<GlobalParticles> particles = new ArrayList<>();
    private final ArrayList<GlobalParticles> selectedParticles = new ArrayList<>();
}
