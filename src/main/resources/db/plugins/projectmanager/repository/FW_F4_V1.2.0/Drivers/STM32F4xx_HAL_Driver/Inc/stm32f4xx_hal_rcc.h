/* stm32f4xx_hal_rcc.h: placeholder of a firmware library header (stand-in package) */
