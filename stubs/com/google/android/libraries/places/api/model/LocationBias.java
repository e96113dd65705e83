// Stand-in for the Places SDK's LocationBias (com.google.android.libraries.places): an area that autocomplete prefers.
package com.google.android.libraries.places.api.model;

public interface LocationBias {}
