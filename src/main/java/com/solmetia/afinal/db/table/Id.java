/*
 * A Property subtype that declares no members of its own.
 */
package com.solmetia.afinal.db.table;

public class Id extends Property {
}
