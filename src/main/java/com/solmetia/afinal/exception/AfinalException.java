/*
 * Unchecked base exception for the framework's own errors.
 */
package com.solmetia.afinal.exception;

/**
 * @ClassName: AfinalException
 * 框架异常的基类
 */
public class AfinalException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

}
