package com.sylarix.nanniwan.live.commoninfo;

/**
 * One pusher (a user sending a stream) in a live room. A viewer's room starts with none.
 */
public class PusherInfo {
}
