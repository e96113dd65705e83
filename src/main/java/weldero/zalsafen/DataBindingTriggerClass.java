package weldero.zalsafen;

// Empty class that triggers generation of the DataBinding classes.

public class DataBindingTriggerClass {
}
