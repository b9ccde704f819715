/*
 * Stand-in for libpag (Tencent PAG animation renderer, not served by Maven Central): a plain
 * replacement with only the members this app calls. It renders nothing; files load as
 * compositions of a fixed size and length, so the code that times and places them runs.
 */
package org.libpag;

public class PAGText {
    public String text = "";
}
