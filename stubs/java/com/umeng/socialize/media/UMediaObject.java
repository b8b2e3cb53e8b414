// Stands in for Umeng social's UMediaObject (not served): what a share carries.
package com.umeng.socialize.media;

public interface UMediaObject {
}
