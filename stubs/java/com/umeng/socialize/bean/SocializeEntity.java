// Stands in for Umeng social's SocializeEntity (not served): the descriptor the service was made for.
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
