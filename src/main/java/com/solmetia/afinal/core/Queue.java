/*
 * Declares the queue-style operations on top of Collection: insert at the tail, and remove or
 * inspect the head.
 */
package com.solmetia.afinal.core;

import java.util.Collection;

public interface Queue<E> extends Collection<E> {
	public boolean add(E object) ;
	public boolean offer(E object);
	public E remove();
	public E poll();
	public E element();
	public E peek();
}
