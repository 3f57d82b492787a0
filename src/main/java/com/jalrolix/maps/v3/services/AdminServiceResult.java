/*
 * Reply of the administration lookup declared in IAdminService (nothing in the checkout reads
 * its fields).
 */
package com.jalrolix.maps.v3.services;

public class AdminServiceResult {
}
