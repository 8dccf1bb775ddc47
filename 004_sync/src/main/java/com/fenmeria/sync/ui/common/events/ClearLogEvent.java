package com.fenmeria.sync.ui.common.events;

/**
 * Enviado justo antes de cualquier progreso para limpiar el log anterior.
 */
public class ClearLogEvent { }
