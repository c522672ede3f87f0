/*
 * Declares an empty package-private class with no members.
 */
package com.renlavel.intelligence.controller.service;

class UnusedPlaceholder {
}
