package com.bumptech.glide.annotation.compiler;

/** Generated index containing classes annotated with the specified module annotation. */
@Index(modules = "com.syroto.shengyihui.httputils.utils.OkHttpLibraryGlideModule")
public class GlideIndexer_GlideModule_com_syroto_shengyihui_httputils_utils_OkHttpLibraryGlideModule
{
}
