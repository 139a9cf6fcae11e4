package com.zenvatec.World.v;

/**
 * Experience "9": the same outlets screen, opened with the same ExpId and ExpTitle extras.
 */
public class x8xFirst extends OutletActivity {}
