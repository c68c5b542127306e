// Stands in for FloatingX's FxScopeType (com.petterp.floatingx.assist): APP keeps a floating view on every activity.
package com.petterp.floatingx.assist

enum class FxScopeType { APP }
