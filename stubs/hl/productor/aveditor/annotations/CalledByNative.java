// Stand-in for the native AV editor's marker annotation (hl.productor.aveditor.annotations).
package hl.productor.aveditor.annotations;

public @interface CalledByNative {
}
