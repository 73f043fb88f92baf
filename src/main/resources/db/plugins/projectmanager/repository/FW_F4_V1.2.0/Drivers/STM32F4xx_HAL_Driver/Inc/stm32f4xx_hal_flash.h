/* stm32f4xx_hal_flash.h: placeholder of a firmware library header (stand-in package) */
