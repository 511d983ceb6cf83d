package b4a.SgY5;

// A module of the app that sgy5 declares a field of and never calls.
public class graphic {
}
