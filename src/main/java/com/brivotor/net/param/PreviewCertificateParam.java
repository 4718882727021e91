package com.brivotor.net.param;

/**
 * The user's certificates: only the user's uid and token.
 */
public class PreviewCertificateParam extends UserParam {
}
