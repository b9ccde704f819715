/*
 * Event wrapping a single ProjectVideo, set at construction and read through getProject.
 */
package com.prisario.videoeditor.Event;

import com.prisario.videoeditor.entity.ProjectVideo;

public class ProjectEvent {
    private ProjectVideo project;

    public ProjectEvent(ProjectVideo project) {
        this.project =project;
    }

    public ProjectVideo getProject() {
        return project;
    }
}
