/*
 * Thumbnail size choices used by FilterCondition, where LARGE is the default.
 */
package com.ralmerex.photorecovery.data.common;

public enum ThumbnailSize {
    SMALL, MEDIUM, LARGE
}
