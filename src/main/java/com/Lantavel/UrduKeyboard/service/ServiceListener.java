package com.Lantavel.UrduKeyboard.service;

/**
 * Implemented by UrduIME; nothing calls a member of it, so it declares none.
 */
public interface ServiceListener {
}
