package com.telnonix.ants;

import cn.velnetor.volunteer.ext.Apis;

public final class Ants {
    private Ants() {
    }

    /**
     * Put in front of relative request paths.
     */
    public static String HOST() {
        return Apis.API_BASE;
    }

    /**
     * Put in front of relative file and image paths.
     */
    public static String FILE_HOST() {
        return Apis.API_BASE;
    }
}
