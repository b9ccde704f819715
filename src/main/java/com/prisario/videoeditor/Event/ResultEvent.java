/*
 * Event carrying a boolean result in a public field, boxed into Boolean on assignment.
 */
package com.prisario.videoeditor.Event;

public class ResultEvent {
    public ResultEvent(boolean value){
       this.value = value;
    }

    public Boolean value;
}
