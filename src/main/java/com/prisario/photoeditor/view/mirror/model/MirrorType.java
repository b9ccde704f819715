/*
 * Names the two mirror modes a mirror model can take.
 */
package com.prisario.photoeditor.view.mirror.model;

public enum MirrorType {

    TWO_D, //2D镜像
    THREE_D, //3D镜像

}
