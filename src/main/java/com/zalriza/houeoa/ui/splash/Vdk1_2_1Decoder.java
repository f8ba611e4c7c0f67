/*
 * Java binding to a native library, CCDecorder, loaded when the class initialises. It exposes
 * frame decoding and YUV420SP-to-RGB conversion into a caller-supplied array.
 */
package com.zalriza.houeoa.ui.splash;

public final class Vdk1_2_1Decoder {
	static {
		System.loadLibrary("CCDecorder");
	}
	
	/**
	 * @param nWidth     视频宽
	 * @param nHeight    视频高
	 * @param pFrameData 视频原始码流数据(Vedio Elementary Stream)
	 */
    public native long czDecoder(int nWidth, int nHeight, byte[] pFrameData);

    public native void decodeYUV420SP(byte[] yuv420sp, int width, int height, int[] rgb);
}
