package com.prisario.mediasdk.module.opengl.filter;

/**
 * The plain quad filter: draws its texture with the default shaders. Subclasses (PAG players and
 * the like) fill the texture themselves and draw through doDraw.
 */
public class BaseFilter extends FilterRenderer {

    /**
     * No overrides: it draws with FilterRenderer's default shaders and quad.
     */
    public BaseFilter() {
        super();
    }
}
