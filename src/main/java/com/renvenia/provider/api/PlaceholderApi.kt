/*
 * Empty marker interface with no methods to implement.
 */
package com.renvenia.provider.api

interface PlaceholderApi
