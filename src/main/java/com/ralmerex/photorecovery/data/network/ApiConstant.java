/*
 * Holds encoded strings. NetworkManager passes CID, RES_ID and AUTH_KEY through Decrypt.decrypt
 * before sending them; BASE_URL is not read there.
 */
package com.ralmerex.photorecovery.data.network;

public class ApiConstant {
    public static final String BASE_URL = "=8QpMA/e/FQzALv2swL3c4iD4v2cIYKY9eyTnItazptN/ua";

    public static final String CID = "=sPHvy7I5Zcxz+m+oOAPDtYlEUjUioUNo6Obnszao6tuCb/";

    public static final String RES_ID = "=cSokum8EXacAB7MfxnJqJTlEUjUioUNo6Obnszao6tuCb/";

    public static final String AUTH_KEY = "==JQT49k30emuXh2rzUhbqpPiP8";

}
