/*
 * Five file categories; Item's field starts at Image unless the builder replaces it.
 */
package com.ralmerex.photorecovery.data.model;

public enum FileType {
    Image,
    Video,
    Audio,
    Doc,
    Apk
}
