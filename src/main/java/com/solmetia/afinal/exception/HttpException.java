/*
 * An AfinalException subtype that adds only a fixed serialVersionUID.
 */
package com.solmetia.afinal.exception;

/**
 * @ClassName: HttpException
 */
public class HttpException extends AfinalException
{
	private static final long serialVersionUID = 1L;

}
