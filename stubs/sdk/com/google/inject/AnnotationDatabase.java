// Stand-in for RoboGuice 3's annotation index base type (only in its unserved Guice fork).
// RoboGuice 2.0, which the app runs on, finds @Inject fields by reflection and never reads it.
package com.google.inject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class AnnotationDatabase {

	public abstract void fillAnnotationClassesAndFieldsNames(HashMap<String, Map<String, Set<String>>> annotationClassesAndFieldsNames);

	public abstract void fillAnnotationClassesAndMethods(HashMap<String, Map<String, Set<String>>> annotationClassesAndMethodNames);

	public abstract void fillAnnotationClassesAndConstructors(HashMap<String, Map<String, Set<String>>> annotationClassesAndConstructors);

	public abstract void fillClassesContainingInjectionPointSet(HashSet<String> classesContainingInjectionPoints);

	public abstract void fillBindableClasses(HashSet<String> bindableClasses);
}
