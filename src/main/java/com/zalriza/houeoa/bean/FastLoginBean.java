package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * Reply of the fast (token) login the splash screen sends. Only the status fields of BaseBean are
 * read: code "0000" means the stored token is still valid.
 */
public class FastLoginBean extends BaseBean implements Serializable {
}
