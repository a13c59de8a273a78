/*
 * Empty base class with no fields or methods of its own.
 */
package com.jalnotra.rebate.bean.base;

public class GSONBase {
}
