/*
 * Names two dialog kinds, MAXBUCKSD and MONEYD, with no attached behavior.
 */
package com.prirotec.videopokermax;

enum aDialogType {
	
	MAXBUCKSD,
	
	MONEYD
}
