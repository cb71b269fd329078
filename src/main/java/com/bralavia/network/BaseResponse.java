package com.bralavia.network;

/**
 * Base of the reply bodies the network module parses. It declares no fields, so a subclass
 * names its own JSON keys without clashing with Gson.
 */
public abstract class BaseResponse {
}
